// Stands in for the TSE device SDK (com.secureflashcard.wormapi): uninitialised until setup, then initialised.
package com.secureflashcard.wormapi;

public enum WormInitializationState {
	WORM_INIT_UNINITIALIZED, WORM_INIT_INITIALIZED
}
