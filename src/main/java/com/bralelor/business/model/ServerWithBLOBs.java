package com.bralelor.business.model;

/**
 * A server row as the full-row statements carry it; the server has no large-object column here.
 */
public class ServerWithBLOBs extends Server {
}
