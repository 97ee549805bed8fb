package jlf;

import javax.media.ControllerAdapter;
import javax.media.EndOfMediaEvent;
import javax.media.Time;

class Bgm_loop extends ControllerAdapter {
	private final JLF_Main main;

	Bgm_loop(JLF_Main jlf_Main) {
		this.main=jlf_Main;
	}

	/**
	 * Rewinding to time zero first makes the track play again from the start.
	 */
	public void endOfMedia(EndOfMediaEvent event) {
			JLF_Main.bgm.setMediaTime(new Time(0));
			JLF_Main.bgm.play();
		}
}
