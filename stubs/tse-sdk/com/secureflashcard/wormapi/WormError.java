// Stands in for the TSE device SDK (com.secureflashcard.wormapi): the errors the stand-in device reports.
package com.secureflashcard.wormapi;

public enum WormError {
	WORM_ERROR_CLIENT_NOT_REGISTERED, WORM_ERROR_AUTHENTICATION_FAILED, WORM_ERROR_NOT_INITIALIZED,
	WORM_ERROR_NO_TIME_SET, WORM_ERROR_TRANSACTION_NOT_STARTED, WORM_ERROR_IO
}
