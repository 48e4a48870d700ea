package res_test;

/**
 * Main calls load() right after creating a .gam reader.
 */
public interface Loadable {
	/* Function is used to load files of variables */
	public void load(); 
}
