package Model;

public class TIndo extends T {

	public TIndo() {
	}
}
