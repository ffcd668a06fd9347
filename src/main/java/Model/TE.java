package Model;

public class TE extends T {

	public TE() {
	}
}
