/*
 * Enumerates three player kinds, each declared with a number from 0 to 2.
 */
package app.m3u8.model;

public enum PlayerType
{
    MediaPlayer(0),
    ExoPlayer(1),
    IjkPlayer(2);

    private PlayerType(int value)
    {
    }
}
