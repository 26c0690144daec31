/* Stand-in for the InMobi ads SDK (outside code): the stand-in's loads never fail. */
package com.inmobi.monetization;

public enum IMErrorCode {
}
