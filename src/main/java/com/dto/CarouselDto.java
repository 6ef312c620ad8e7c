package com.dto;

import com.model.HomeContentDetails;

import java.util.List;

import lombok.Data;

/**
 * One home page carousel with its paging values (kept as text) and its content items.
 */
@Data
public class CarouselDto {
    /**
     * Paging values are kept as strings and must be parsed before any arithmetic. Every field
     * starts out null.
     */
    private String pageNumber;
    private String pageSize;
    private String totalRecordsCount;
    private String carouselId;
    private String carouselName;
    private String sliderType;
    private String carouselCount;
    private List<HomeContentDetails> homeContentDetailsList;
}
