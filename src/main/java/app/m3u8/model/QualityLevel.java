/*
 * Enumerates quality levels with public integer codes: four named levels at 0 to 3, Unavailable at
 * 99, and BitrateN at 100 + N, so Bitrate7 is 107.
 */
package app.m3u8.model;

public enum QualityLevel {
    Level2Low(0),
    Level2High(1),
    RAWithLow(2),
    RAWithHigh(3),
    Unavailable(99),

    Bitrate0(100),
    Bitrate1(101),
    Bitrate2(102),
    Bitrate3(103),
    Bitrate4(104),
    Bitrate5(105),
    Bitrate6(106),
    Bitrate7(107),
    Bitrate8(108),
    Bitrate9(109),
    ;

    public final int code;

    private QualityLevel(int code) {
        this.code = code;
    }
}
