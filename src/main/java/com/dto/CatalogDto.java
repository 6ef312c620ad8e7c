package com.dto;

import lombok.Data;

/**
 * One breadcrumb entry of the catalog trail: the opened folder and its access flag.
 */
@Data
public class CatalogDto {
    private String folderId;
    private String folderName;
    private String isSetAccess;
}
