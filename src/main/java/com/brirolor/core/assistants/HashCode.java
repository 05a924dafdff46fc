/*
 * Static helpers: primitive hash codes, and a reversible byte encoding of a string with its
 * decoder.
 */
package com.brirolor.core.assistants;

public class HashCode
{

  private HashCode()
  {
  }
  
  public static int hashCode(boolean val)
  {
    return val ? 1 : 0;
  }

  public static int hashCode(byte val)
  {
    return val;
  }

  public static int hashCode(char val)
  {
    return val;
  }

  public static int hashCode(short val)
  {
    return (int)val;
  }

  public static int hashCode(int val)
  {
    return val;
  }

  /**
   * XOR folds the upper 32 bits onto the lower 32 before narrowing, so both halves affect the
   * result.
   */
  public static int hashCode(long val)
  {
    return (int)(val ^ (val >>> 32));
  }

  public static int hashCode(float val)
  {
    return Float.floatToIntBits(val);
  }

  public static int hashCode(double val)
  {
    return hashCode(Double.doubleToLongBits(val));
  }

  
  static public byte[] encodeHash(String in)
  {
    byte sum=0;
    byte ch;
    int j=0;
    byte[] inBytes=in.getBytes();
    int n=inBytes.length;
    byte[] out=new byte[n*10];
    j=0;
    for (int i=0; i<n; i++)
    {
      ch=inBytes[i];
      // Each byte is inverted and XORed with its index times 6373 and a running XOR of prior
      // encoded bytes; decodeHash rebuilds the same chain to undo it.
      ch=(byte)((~ch)^((i*6373))^sum);
      sum=(byte)(sum^ch);
      // Encoded 0 and 1 are escaped as marker 1 plus (ch+1)*47, so 0 becomes 1,47 and 1 becomes
      // 1,94.
      if ((ch==0) || (ch==1))
      {
        out[j++]=1;
        ch=(byte)((ch+1)*47);
      }
      out[j++]=ch;
    }
    n=j;
    byte[] o=new byte[n];
    System.arraycopy(out,0,o,0,n);
    return o;
  }

  static public String decodeHash(byte[] in)
  {
    byte ch,sum=0,origCh;
    boolean nextIsSpecial=false;
    int n=in.length;
    byte[] out=new byte[n+1];
    int j=0;
    for (int i=0; i<n; i++)
    {
      ch=in[i];
      if (ch==1)
      {
        nextIsSpecial=true;
      }
      else
      {
        if (nextIsSpecial)
        {
          nextIsSpecial=false;
          // After a marker, 47 restores 0 and any other byte restores 1.
          ch=(byte)((ch==47) ? 0 : 1);
        }
        origCh=ch;
        ch=(byte)((~(ch^(j*6373)))^sum);
        sum=(byte)(sum^origCh);
        out[j++]=ch;
      }
    }
    String s=ByteUtil.bytesToString(out);
    return s;
  }

}
