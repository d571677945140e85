/*
 * Converts file metadata between the File entity and this builder-made value in both directions.
 * Each direction hands the nested category to the matching FileCategoryDto converter, and each
 * returns null for null input.
 */
package org.quaviza.pm.dto;

import lombok.Builder;
import lombok.Data;
import org.quaviza.pm.model.File;

@Data
@Builder
public class FileDto {

    private Long id;
    private String namep;
    private String description;
    private String path;
    private String mime_type;
    private String format;
    private Long size;
    private FileCategoryDto category;
    private Boolean to_notify;
    private Boolean notified;

    /**
     * Copies all ten fields, including id, and converts the category through
     * FileCategoryDto.fromEntity.
     */
    public static FileDto fromEntity(File obj){
        if ( obj == null ){
            return null;
        }
        return FileDto.builder()
                .id(obj.getId())
                .namep(obj.getNamep())
                .path(obj.getPath())
                .mime_type(obj.getMime_type())
                .format(obj.getFormat())
                .size(obj.getSize())
                .description(obj.getDescription())
                .category(FileCategoryDto.fromEntity(obj.getCategory()))
                .to_notify(obj.getTo_notify())
                .notified(obj.getNotified())
                .build();
    }

    /**
     * Builds a new File and sets every field except id, so the result does not take the DTO's
     * identifier. The category goes through FileCategoryDto.toEntity.
     */
    public static File toEntity(FileDto dto){
        if ( dto == null ){
            return null;
        }
        File obj = new File();
        obj.setNamep(dto.getNamep());
        obj.setDescription(dto.getDescription());
        obj.setPath(dto.getPath());
        obj.setMime_type(dto.getMime_type());
        obj.setFormat(dto.getFormat());
        obj.setSize(dto.getSize());
        obj.setCategory(FileCategoryDto.toEntity(dto.getCategory()));
        obj.setTo_notify(dto.getTo_notify());
        obj.setNotified(dto.getNotified());
        return obj;
    }
}
