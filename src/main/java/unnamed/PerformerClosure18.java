/*
 * Plays one sound file on its own thread, using MIDI playback for names ending in .mid and
 * sampled-audio playback for everything else. Both paths read the file through
 * baApplet.getInputStream. Both store the playing Sequencer or SourceDataLine in the shared
 * performer.playing map under the file name, and remove it again when playback ends. Exceptions
 * are printed and end the thread.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

class PerformerClosure18 extends Thread {

	private final String strFilename;

	PerformerClosure18(final String filename) {
		this.strFilename = filename;
	}

	public void run() {

		// The name is lowercased first, so .MID and .Mid also take the MIDI path.
		if (strFilename.toLowerCase().endsWith(".mid")) {
			try {
				Sequencer sequencer = null;

				MidiDevice.Info[] info = MidiSystem
						.getMidiDeviceInfo();

				// Take the first device that is a sequencer
				for (int k = 0; k < info.length; k++) {
					try {
						// A device that is not a Sequencer fails the cast, and the empty catch
						// swallows that error so the loop tries the next device.
						sequencer = (Sequencer) MidiSystem.getMidiDevice(info[k]);
						break;
					} catch (Exception e) {
					}
				}

				if (sequencer == null)
					System.err.println("midi sequencer ==null");
				else
					sequencer.open();

				sequencer.setSequence(MidiSystem.getSequence(baApplet.getInputStream(strFilename)));
				sequencer.start();

				performer.playing.put(strFilename, sequencer);

				// Sleeps for the sequence length converted from microseconds to milliseconds, so
				// the map entry lasts about as long as playback; for example, 90,000,000 µs
				// becomes 90,000 ms.
				Thread.sleep(sequencer.getMicrosecondLength() / 1000);

				performer.playing.remove(strFilename);
			} catch (Exception e) {
				System.err.println(e);
			}

			return;
		}

		File f_in = new File(strFilename);
		AudioInputStream audioInputStream = null;
		try {
			audioInputStream = AudioSystem.getAudioInputStream(baApplet
					.getInputStream(strFilename));
		} catch (final Exception e) {
			e.printStackTrace();
			return;
		}

		AudioFormat format = audioInputStream.getFormat();
		SourceDataLine line = null;
		DataLine.Info info = null;
		// Sampled audio is copied to the line in 64 KiB chunks.
		int nBufferSize = 65536;

		int mixerIndex = 0;

		Mixer.Info[] mixerinfo = AudioSystem.getMixerInfo();
		if (mixerinfo.length == 0) {
			System.out.println("[No mixers available]");
			return;
		}

		// Only the first mixer is consulted, and only the first source line it reports is opened.
		Mixer mixer = AudioSystem.getMixer(mixerinfo[mixerIndex]);

		Line.Info[] lineinfo = mixer.getSourceLineInfo();
		line = null;

		info = new DataLine.Info(SourceDataLine.class, format);
		try {
			line = (SourceDataLine) AudioSystem.getLine(lineinfo[0]);

			line.open(format);
		} catch (LineUnavailableException ex) {
			ex.printStackTrace();
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The line is registered before it starts, so the map entry covers the whole playback.
		performer.playing.put(strFilename, line);

		line.start();

		int nBytesRead = 0;

		byte[] abData = new byte[nBufferSize];
		// read returns -1 at the end of the stream, which ends the loop.
		while (nBytesRead != -1) {
			try {
				nBytesRead = audioInputStream.read(abData, 0, abData.length);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (nBytesRead >= 0) {
				line.write(abData, 0, nBytesRead);
			}
		}

		// drain blocks until the buffered data has been played, so the map entry is removed only
		// after the sound finishes.
		line.drain();
		line.close();

		performer.playing.remove(strFilename);
	}
}
