package res_test;

public class DecNumber {
	
	private final int length;	
	private int offset;
	private String name;
	int number;
	    
    /**
     * The length picks a 4-, 2- or 1-byte read at the offset. Any other length throws
     * IllegalArgumentException before the object exists.
     */
    public DecNumber(byte[] buffer, int offset, int length, String name){
    	this.offset = offset;
    	this.length = length;
    	this.name = name;
    	number = 0;
    	if (length == 4)
    		number = Byteconvert.convertInt(buffer, offset);
    	else if (length == 2)
    		number = Byteconvert.convertShort(buffer, offset);
    	else if (length == 1)
    		number = Byteconvert.convertByte(buffer, offset);
    	else 
    		throw new IllegalArgumentException();
    }
    
    public String toString(){
    	return Integer.toString(number);
    }
        
    public int getValue(){
    	return number;
    }
        
    /**
     * Plain int addition, so it wraps past Integer.MAX_VALUE.
     */
    public void incValue(int value){
    	number += value;
    }
    
    public void setValue(int value){
    	number = value;
    }    
 }
