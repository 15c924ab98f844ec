package com.selbelor.base.quality.report.entity;

public class Upload8DReport {
}
