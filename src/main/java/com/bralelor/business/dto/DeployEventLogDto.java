package com.bralelor.business.dto;

public class DeployEventLogDto {
}
