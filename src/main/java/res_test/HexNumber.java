/*
 * A DecNumber field that is shown in hexadecimal with an " h" suffix and can be set again from
 * that form.
 */
package res_test;

public class HexNumber extends DecNumber {
  public HexNumber(byte[] buffer, int offset, int length, String desc)
  {
    super(buffer, offset, length, desc);
  }


  public String toString()
  {
    // Negative numbers print in two's complement, e.g. -1 gives "ffffffff h".
    return new StringBuffer().append(Integer.toHexString(number)).append(" h").toString();
  }


  /**
   * Cuts the text at the first "h" and trims it, then rejects more than 8 digits. Parsing as long
   * lets "ffffffff" fit before the cast turns it into -1. Bad input returns false and leaves
   * number unchanged.
   */
  public boolean update(Object value)
  {
    String string = (String)value;

    // strip " h"
    int i = string.indexOf("h");
    if (i != -1) {
      string = string.substring(0, i);
    }
    string = string.trim();
    if (string.length() > 8) {
      return false;
    }

    try {
      number = (int)Long.parseLong(string, 16);
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }
}
