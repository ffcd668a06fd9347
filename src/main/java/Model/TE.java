package Model;

/**
 * English text: the strings T sets.
 */
public class TE extends T {

	public TE() {
		super();
	}
}
