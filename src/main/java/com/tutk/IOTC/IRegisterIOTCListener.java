/*
 * An empty interface: implementing it adds no methods to a class.
 */
package com.tutk.IOTC;

public interface IRegisterIOTCListener {
	
	
	
	
	
}
