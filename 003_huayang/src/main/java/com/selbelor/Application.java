package com.selbelor;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the program: the three parts as one Spring Boot application, with the mapper
 * interfaces of every dao package.
 */
@SpringBootApplication
@MapperScan("com.selbelor.**.dao")
public class Application {

    /**
     * The "**" in MapperScan matches a dao package at any depth below com.selbelor.
     */
    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
