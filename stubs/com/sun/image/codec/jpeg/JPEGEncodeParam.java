/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGEncodeParam (old Sun JDK JPEG codec): holds the
 * compression quality (0..1) the encoder uses; 0.75 unless set.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {
	float quality = 0.75f;

	/** forceBaseline is accepted for the old form; javax.imageio writes baseline JPEG anyway. */
	public void setQuality(float quality, boolean forceBaseline) {
		this.quality = quality;
	}
}
