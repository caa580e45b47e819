/*
 * Stand-in for jME 2.0's com.jmex.audio.util.AudioLoader (jme-audio 2.0-S1). The served loader hands
 * OpenAL a heap buffer, which LWJGL 2.9.3 refuses ("ByteBuffer is not direct"), so no sound could
 * be loaded into memory. This class comes before the jar on the class path and fills the buffer
 * from a direct one.
 */
package com.jmex.audio.util;

import com.jme.util.geom.BufferUtils;
import com.jmex.audio.AudioBuffer;
import com.jmex.audio.AudioTrack;
import com.jmex.audio.stream.AudioInputStream;
import com.jmex.audio.stream.OggInputStream;
import com.jmex.audio.stream.WavInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;

/**
 * Decodes a whole OGG or WAV file into an audio buffer.
 */
public class AudioLoader {

	public static void fillBuffer(AudioBuffer buffer, URL file) throws IOException {
		if (file == null) {
			return;
		}
		AudioTrack.Format format;
		try (InputStream in = file.openStream()) {
			format = AudioInputStream.sniffFormat(in);
		}
		AudioInputStream input;
		if (AudioTrack.Format.OGG.equals(format)) {
			input = new OggInputStream(file, -1f);
		} else if (AudioTrack.Format.WAV.equals(format)) {
			input = new WavInputStream(file);
		} else {
			throw new IllegalArgumentException("Not an OGG or RIFF/WAV file: " + file);
		}
		try {
			byte[] bytes = input.readAllBytes();
			ByteBuffer data = BufferUtils.createByteBuffer(bytes.length);
			data.put(bytes).flip();
			int channels = input.getChannelCount();
			int bitRate = input.getBitRate();
			int depth = input.getDepth();
			float time = bytes.length / (bitRate * channels * depth / 8f);
			buffer.setup(data, channels, bitRate, time, depth);
		} finally {
			input.close();
		}
	}

}
