package com.bralelor.business.dto.metric;

public class TagBox {
}
