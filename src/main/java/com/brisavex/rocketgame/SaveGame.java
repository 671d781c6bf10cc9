/*
 * Serializes progress in a big-endian layout: the saved time as a long, an int count, then count
 * pairs of a modified-UTF-8 key and an int value. toBytes writes that layout and the byte[]
 * constructor reads it back in the same order, so the two must always change together.
 */
package com.brisavex.rocketgame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The cloud save: the progress values and the time they were saved, as the bytes of a snapshot.
 */
public class SaveGame {

	public Map<String, Integer> savedValues = new HashMap<String, Integer>();
	public long savedTime;

	public SaveGame() {
	}

	/** Reads what toBytes() wrote; empty bytes (a new snapshot) give no values and time 0. */
	public SaveGame(byte[] data) throws IOException {
		// Only zero length counts as empty; data cut short partway through makes the reads throw
		// EOFException.
		if (data.length == 0)
			return;
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		savedTime = in.readLong();
		int count = in.readInt();
		for (int n = 0; n < count; n++)
			savedValues.put(in.readUTF(), in.readInt());
	}

	public byte[] toBytes() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			out.writeLong(savedTime);
			out.writeInt(savedValues.size());
			for (Map.Entry<String, Integer> entry : savedValues.entrySet()) {
				out.writeUTF(entry.getKey());
				out.writeInt(entry.getValue());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}
}
