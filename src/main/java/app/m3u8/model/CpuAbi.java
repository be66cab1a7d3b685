/*
 * Enumerates CPU ABI choices, automatic first, each declared with a number from 0 to 7.
 */
package app.m3u8.model;

public enum CpuAbi {
    automatic(0),
    arm64_v8a(1),
    armeabi(2),
    armeabi_v7a(3),
    mips(4),
    mips64(5),
    x86(6),
    x86_64(7),
    ;

    CpuAbi(int value) {
    }
}
