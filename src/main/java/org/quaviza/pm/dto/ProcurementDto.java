/*
 * Turns a Procurement entity into a builder-made transfer object. The nested project, category and
 * file values are converted by their own DTO factories, while scalar fields are copied as they
 * are. Lombok generates the accessors, equality methods and builder.
 */
package org.quaviza.pm.dto;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.Data;
import org.quaviza.pm.model.Procurement;

@Data
@Builder
public class ProcurementDto {
    private Long id;

    private String namep;
    private String description;
    private Date entry_date;
    private Date expiry_date;
    private ProjectDto project;
    private ProCategoryDto category;
    private List<FileDto> files;


    private String candidat_type;


    private Boolean status;
    private Boolean candidate_auto_apply;


    /**
     * Returns null for a null entity, so callers converting optional relations need no null check.
     * The entity's file list is streamed directly, so it must be non-null; an empty list gives an
     * empty list.
     */
    public static ProcurementDto fromEntity(Procurement obj) {
        if (obj == null) {
            return null;
        }
        return ProcurementDto.builder()
                .id(obj.getId())
                .namep(obj.getNamep())
                .description(obj.getDescription())
                .entry_date(obj.getEntry_date())
                .expiry_date(obj.getExpiry_date())
                .project(
                        ProjectDto.fromEntity(obj.getProject())
                )
                .category(
                        ProCategoryDto.fromEntity(obj.getCategory())
                )
                .files(
                        obj.getFiles().stream().map(FileDto::fromEntity).collect(Collectors.toList())
                )
                .candidat_type(obj.getCandidat_type())
                .status(obj.getStatus())
                .candidate_auto_apply(obj.getCandidate_auto_apply())
                .build();
    }
}
