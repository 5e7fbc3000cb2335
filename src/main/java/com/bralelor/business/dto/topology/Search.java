package com.bralelor.business.dto.topology;

/**
 * The return type of TopologyMapper; no code reads it.
 */
public class Search {
}
