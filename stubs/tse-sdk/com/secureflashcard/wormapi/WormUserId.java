// Stands in for the TSE device SDK (com.secureflashcard.wormapi): the users that log in at the device.
package com.secureflashcard.wormapi;

public enum WormUserId {
	WORM_USER_ADMIN
}
