/*
 * Holds one process-wide session: each start call replaces the previous session with a new object,
 * and current returns the latest, or null before the first start.
 */
package com.elvalio.itelmobiledialer.mobilemoney;

/** A mobile-money session: the account and the money-transfer server it runs on. */
public final class MoneyTransferSession {
    private static MoneyTransferSession current;

    public String username, password, ip;
    public int port;

    public static void start(String username, String password, String ip, int port) {
        current = new MoneyTransferSession();
        current.username = username;
        current.password = password;
        current.ip = ip;
        current.port = port;
    }

    public static MoneyTransferSession current() {
        return current;
    }
}
