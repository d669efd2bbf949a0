package com.ibm.messagecenter;

//****************************************************************************
//******                                                                ******
//******  Class for IMCByteArray                                        ******
//******                                                                ******
//****************************************************************************
//
// DESCRIPTION:
//
/**
 * A class to represent a byte array
 */

public class IMCByteArray
{
  /**
   * Version identification string; nothing in this class reads it.
   */
  public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/messagecenter/IMCByteArray.java, IMC_JAVA, einstein, eins_20040616b SID=1.2 modified 02/03/25 14:28:24 extracted 04/06/30 00:51:20";

  /** IBM Copyright text */
  public static final String copyright = Copyright.IBM_COPYRIGHT;


  /**
   * Null means no bytes have been added yet; getBytes returns null in that state.
   */
  private byte [] _ba = null;


  /**
   * Constructor.
   */
  public IMCByteArray ()
  {
    _ba = null;
  }


  /**
   * Constructor.
   */
  public IMCByteArray (byte [] ba)
  {
    // The array is stored as given, not copied.
    _ba = ba;
  }


  /**
   * Append the input byte array to the member variable byte array.
   */
  public void append (byte [] ba)
  {
    // Each append allocates a new array, so appending k bytes to n bytes costs n + k copies; for
    // example, 3 + 2 gives a 5-byte array.
    if (_ba != null) {
      byte [] tmpba = new byte [_ba.length + ba.length];
      for (int i = 0; i < _ba.length; i++)
        tmpba[i] = _ba[i];
      for (int i = _ba.length; i < tmpba.length; i++)
        tmpba[i] = ba[i-_ba.length];
      _ba = tmpba;
    } else _ba = ba;
  }


  /**
   * Append the input byte value the member variable byte array.
   */
  public void append (byte b)
  {
    // Adding one byte also copies the whole array, so building n bytes this way costs on the order
    // of n squared copies.
    if (_ba != null) {
      byte [] tmpba = new byte [_ba.length + 1];
      for (int i = 0; i < _ba.length; i++)
        tmpba[i] = _ba[i];
      tmpba[_ba.length] = b;
      _ba = tmpba;
    } else {
      _ba = new byte [1];
      _ba[0] = b;
    }
  }


  /**
   * Get the byte array.
   */
  public byte [] getBytes ()
  {
    return _ba;
  }

}



/* end IMCByteArray */
