package Model;

public class TSpain extends T {

	public TSpain() {
	}
}
