package res_test;

/** Interface which is used by data in 'chooser' comboboxes together with     
 its getName() method */
public interface Nameable {
  /**
   * Quicksort calls compareTo on these names, so they must not be null.
   */
  public String getName();
}
