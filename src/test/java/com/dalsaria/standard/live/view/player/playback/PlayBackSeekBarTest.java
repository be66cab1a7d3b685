package com.dalsaria.standard.live.view.player.playback;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayBackSeekBarTest {

    @Test
    public void seekingPastEitherEndOfTheProgramStopsAtThatEnd() {
        PlayBackSeekBar seekBar = new PlayBackSeekBar(RuntimeEnvironment.getApplication());
        seekBar.setMax(60_000);
        seekBar.setProgress(seekBar.getProgress() - 15_000);
        assertEquals(0, seekBar.getProgress());
        seekBar.setProgress(45_000 + 60_000);
        assertEquals(60_000, seekBar.getProgress());
    }
}
