// Part of the stand-in game server (stubs/), not the real one: the card top-up, which it always refuses; it credits nothing.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The Banker of the Harbour offers the card form (nap_tien, -53); a sent form is answered with a
 * refusal: the stand-in takes no payment, so no coin or gem is ever given for it.
 */
class TopUp {
	static final int BANKER = 42;
	static final short CARD = 1;
	static final String[] FIELDS = { "Card serial", "Card code" };

	/** getlist_from_npc of the Banker: the card form (byte 0, short type, UTF title, the labels). */
	static void form(GameServer s) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(0);
		d.writeShort(CARD);
		d.writeUTF("Top up with a card");
		d.writeByte(FIELDS.length);
		for (int i = 0; i < FIELDS.length; i++)
			d.writeUTF(FIELDS[i]);
		s.send(-53, b);
	}

	/** nap_tien: short type, byte n + n UTF fields; answered (byte 1, UTF) with a refusal. */
	static void card(GameServer s, DataInputStream in) throws IOException {
		short type = in.readShort();
		String[] f = new String[in.readByte()];
		for (int i = 0; i < f.length; i++)
			f[i] = in.readUTF().trim();
		String text;
		if (type != CARD || f.length != FIELDS.length)
			text = "There is no such top-up.";
		else if (f[0].length() == 0 || f[1].length() == 0)
			text = "Enter the card's serial and code.";
		else
			text = "Card " + f[0] + " refused: this server takes no payment.";
		System.out.println(GameServer.NAME + ": card top-up refused (" + text + ")");
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeByte(1);
		d.writeUTF(text);
		s.send(-53, b);
	}
}
