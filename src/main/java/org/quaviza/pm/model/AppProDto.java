package org.quaviza.pm.model;

import java.util.HashSet;
import java.util.Set;

import lombok.Data;

/* AppProDto
 * carries a procurement id together with the ids of the candidates
 * applying to that procurement
 * */

@Data
public class AppProDto {
    private Long procurement_id;
    private Set<Long> candidate_ids = new HashSet<>();
}
