/*
 * Holds one score entry, a label and a time, and converts it to and from bytes for storage.
 * toBytes writes the label as modified UTF-8 followed by a 4-byte int, and fromBytes reads them
 * back in the same order.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ScoreRecord
{
	public String label;

	public int timeValue;

	public ScoreRecord()
	{
		// A time of -1 marks an empty entry, which getTimeText shows as an empty string.
		this("", -1);
	}

	public ScoreRecord(String label, int timeValue)
	{
		this.label = label;
		this.timeValue = timeValue;
	}

	public final String getTimeText()
	{
		if (timeValue < 0)
			return "";

		return GameImages.formatTime(timeValue);
	}

	public final byte[] toBytes() throws IOException
	{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(bout);
		dout.writeUTF(label);
		dout.writeInt(timeValue);
		dout.flush();

		byte[] data = bout.toByteArray();
		dout.close();

		System.gc();

		return data;
	}

	/**
	 * Overwrites both fields, and must read in the same order that toBytes writes.
	 */
	public final void fromBytes(byte[] data) throws IOException
	{
		ByteArrayInputStream bin = new ByteArrayInputStream(data);
		DataInputStream din = new DataInputStream(bin);
		label = din.readUTF();
		timeValue = din.readInt();
		din.close();

		System.gc();
	}
}
