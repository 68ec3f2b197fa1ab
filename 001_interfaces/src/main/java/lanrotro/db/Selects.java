package lanrotro.db;

/** Provides Select Query Methods */
public class Selects {

	/** Placeholder for selecting the configuration; currently does nothing */
	public static void getConfiguration() {
	}
}
