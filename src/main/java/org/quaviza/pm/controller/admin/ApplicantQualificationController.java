/*
 * Exposes admin REST endpoints under api/admin/applicant_qualification to add, list, update and
 * delete ApplicantQualification records. Each handler passes its input to the injected
 * ApplicantQualificationService. Add and update receive the entity as JSON and return the saved
 * result converted with ApplicantQualificationDto.fromEntity. The list endpoint turns the
 * service's Page into a map of DTOs plus paging counters. The controller keeps no state beyond the
 * service reference.
 */
package org.quaviza.pm.controller.admin;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.quaviza.pm.dto.ApplicantQualificationDto;
import org.quaviza.pm.model.ApplicantQualification;
import org.quaviza.pm.service.ApplicantQualificationService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api("api/admin/applicant_qualification")
@RestController
@RequestMapping("api/admin/applicant_qualification")
public class ApplicantQualificationController {

    private static final Logger log = LoggerFactory.getLogger(ApplicantQualificationController.class);

    /**
     * Assigned once through constructor injection; all four handlers delegate to it.
     */
    private ApplicantQualificationService service;

    @Autowired
    public ApplicantQualificationController(ApplicantQualificationService service) {
        this.service = service;
    }

    @PostMapping(value = "/add", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "Add ..", notes = "Cette méthode permet de..", response = ApplicantQualification.class)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "créé/modifié"),
            @ApiResponse(code = 400, message = "Non valide") })
    public ResponseEntity<ApplicantQualificationDto> add(@RequestBody ApplicantQualification obj) {
        // Returns 200 OK rather than 201 even when a new record is created, with the body always
        // being the DTO form of what the service returned.
        return ResponseEntity.ok(ApplicantQualificationDto.fromEntity(service.add(obj)));
    }

    @GetMapping(value = "/all", produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "List<ApplicantQualification>")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Une liste des ..") })
    public ResponseEntity<Map<String, Object>> findAll(@RequestParam(required = false) String search, @RequestParam(defaultValue = "0") int page, @RequestParam(defaultValue = "5") int size) {
        // search is optional and may reach the service as null; page defaults to 0 and size to 5.
        Page<ApplicantQualification> objs = service.findAll(search, page, size);
        Map<String, Object> response = new HashMap<>();
        // The list sits under the key applicantQuals. For example, 7 matches with size 5 give
        // totalPages 2 and totalItems 7, and page 1 carries the last 2 DTOs.
        response.put("applicantQuals", objs.getContent().stream().map(ApplicantQualificationDto::fromEntity).collect(Collectors.toList()));
        response.put("currentPage", objs.getNumber());
        response.put("totalItems", objs.getTotalElements());
        response.put("totalPages", objs.getTotalPages());

        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @PutMapping(value = "/update", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "Update ..", notes = "Cette méthode permet de..", response = ApplicantQualification.class)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "créé/modifié"),
            @ApiResponse(code = 400, message = "Non valide") })
    public ResponseEntity<ApplicantQualificationDto> update(@RequestBody ApplicantQualification obj) {
        // Mirrors add: the body entity goes to service.update and the result is mapped to a DTO
        // before being returned with 200.
        return ResponseEntity.ok(ApplicantQualificationDto.fromEntity(service.update(obj)));
    }

    @DeleteMapping("/delete/{id}")
    @ApiOperation(value = "Suppression d'un..", notes = "Cette méthode permet de supprimer..")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Supprimé") })
    ResponseEntity delete(@PathVariable("id") Long id) {
        // The response is an empty 200 only once service.delete completes; a failure there
        // surfaces as an exception rather than a different status from this method.
        service.delete(id);
        return ResponseEntity.ok().build();
    }
}
