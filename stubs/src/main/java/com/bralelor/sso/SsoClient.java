package com.bralelor.sso;

import java.util.UUID;

/**
 * Stand-in for the company's sign-in service client, which no registry serves. The real client
 * carries a one-time value that the sign-in service hands over in place of a password; here it is
 * a fresh random value made at start, known to no one, so it lets nobody in.
 */
public class SsoClient {
    public static String random = UUID.randomUUID().toString();
}
