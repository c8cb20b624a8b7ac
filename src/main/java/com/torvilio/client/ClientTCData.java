/*
 * Client-side static copy of the player's TC, starting at 110 like Pressure and stored without
 * clamping.
 */
package com.torvilio.client;

public class ClientTCData {
    private static int clientPlayerTC = 110;
    
    public static void setClientPlayerTC(int tc) {
        clientPlayerTC = tc;
    }
    
    public static int getClientPlayerTC() {
        return clientPlayerTC;
    }
}
