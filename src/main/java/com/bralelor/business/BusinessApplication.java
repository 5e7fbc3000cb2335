/*
 * Starts the Spring Boot program, scanning components in both the business and modules packages,
 * registering MyBatis mappers from the dao package and servlet-annotated components.
 */
package com.bralelor.business;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.servlet.ServletComponentScan;

@SpringBootApplication(scanBasePackages = {"com.bralelor.business", "com.bralelor.modules"})
@MapperScan("com.bralelor.business.dao")
@ServletComponentScan
public class BusinessApplication {

    public static void main(String[] args) {
        SpringApplication.run(BusinessApplication.class, args);
    }
}
