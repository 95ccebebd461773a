/*
 * Builds a mail draft from one text box. On send, the support address from resources becomes the
 * recipient, the app name the subject and the typed text the body, all handed to a chooser.
 */
package org.Calvator.WhatsApp.Status.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.Calvator.WhatsApp.Status.CommonData.Utils;
import org.Calvator.WhatsApp.Status.R;

/**
 * Sends the typed message to the support address (the support_email setting) through the mail
 * app.
 */
public class ContactUsActivity extends AppCompatActivity {

    public EditText messageText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        Utils.setHeaderTitle(this, getString(R.string.contactUs));
        messageText = findViewById(R.id.etMessage);
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the choices to apps that handle mail.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email)));
                mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // Read at click time, so the latest text goes out, and an empty box sends an empty
                // body.
                mail.putExtra(Intent.EXTRA_TEXT, messageText.getText().toString());
                startActivity(Intent.createChooser(mail, getString(R.string.contactUs)));
            }
        });
    }
}
