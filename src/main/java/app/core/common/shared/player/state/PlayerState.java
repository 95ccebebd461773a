/*
 * A single static value shared app-wide; it stays null until some code assigns it.
 */
package app.core.common.shared.player.state;

/**
 * The template video that the Musical bit preview plays.
 */
public class PlayerState {
    public static String videoPath;
}
