/*
 * Exposes the admin REST endpoints for applicants under api/admin/applicants. Each handler hands
 * its input straight to the injected ApplicantService and shapes what comes back. Writes (add,
 * update) take an Applicant entity from the JSON body plus an optional procurement_id query
 * parameter, and return the saved entity converted with ApplicantDto.fromEntity. The paged list
 * wraps the service's Page in a map with paging counters, while lookups return the service's
 * Optional, list or map as the body. No state is kept beyond the service reference, so the
 * endpoints can be called in any order.
 */
package org.quaviza.pm.controller.admin;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.quaviza.pm.dto.ApplicantDto;
import org.quaviza.pm.dto.FileDto;
import org.quaviza.pm.model.Applicant;
import org.quaviza.pm.model.ValidateEmail;
import org.quaviza.pm.service.ApplicantService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.lang.Nullable;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api("api/admin/applicants")
@RestController
@RequestMapping("api/admin/applicants")
public class ApplicantController {

    private static final Logger log = LoggerFactory.getLogger(ApplicantController.class);

    /**
     * Set once by the constructor and never reassigned; it is the only collaborator every handler
     * uses.
     */
    private ApplicantService service;

    /**
     * Constructor injection lets Spring supply the service, and every endpoint below assumes it is
     * non-null.
     */
    @Autowired
    public ApplicantController(ApplicantService service) {
        this.service = service;
    }

    @PostMapping(value = "/add", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "Add ..", notes = "Cette méthode permet de..", response = Applicant.class)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "créé/modifié"),
            @ApiResponse(code = 400, message = "Non valide") })
    public ResponseEntity<ApplicantDto> add(@RequestBody Applicant obj, @RequestParam(required = false) Long procurement_id) {
        // When procurement_id is absent, null reaches service.save unchanged. The response is
        // always 200 OK with the saved entity mapped to a DTO, never the raw entity.
        return ResponseEntity.status(HttpStatus.OK).body(ApplicantDto.fromEntity(service.save(obj, procurement_id)));
    }

    @GetMapping(value = "/all", produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "List<Applicant>")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Une liste des ..") })
    public ResponseEntity<Map<String, Object>> findAll(@RequestParam(required = false) String search, @RequestParam(defaultValue = "0") int page, @RequestParam(defaultValue = "5") int size, @RequestParam(required = false) Boolean dateRange, @RequestParam(required = false) Date bdate, @RequestParam(required = false) Date edate) {
        // page defaults to 0 and size to 5. search, dateRange, bdate and edate may each be null
        // and are passed through as they are, so all filtering rules live in the service.
        Page<Applicant> objs = service.findAll(search, page, size, dateRange, bdate, edate);
        Map<String, Object> response = new HashMap<>();
        // Only the current page's rows are converted. For example, with 12 matches and size 5,
        // page 2 holds 2 applicants while totalItems stays 12 and totalPages is 3.
        response.put("applicants", objs.getContent().stream().map(ApplicantDto::fromEntity).collect(Collectors.toList()));
        // These map keys become the JSON field names of the response, so renaming one changes the
        // API.
        response.put("currentPage", objs.getNumber());
        response.put("totalItems", objs.getTotalElements());
        response.put("totalPages", objs.getTotalPages());

        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @GetMapping(value = "/applicant_names/{procurement_id}", produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "List<Applicant>")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Une liste des ..") })
    public ResponseEntity<List<Map<String, Object>>> findAllApplicantNames(@Nullable @PathVariable("procurement_id") Long procurement_id) {
        // The service's list of maps is returned as it is; the keys inside each map are chosen by
        // the service, not here.
        return ResponseEntity.ok(service.findAllApplicantNames(procurement_id));
    }

    @GetMapping(value = "/one/{applicant_id}", produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "List<Applicant>")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Une liste des ..") })
    public ResponseEntity<Optional<ApplicantDto>> findApplicantById(@PathVariable("applicant_id") Long applicant_id) {
        // An unknown id ends in EntityNotFoundException from the service, which answers 404.
        return ResponseEntity.ok(service.findApplicantById(applicant_id));
    }

    @GetMapping(value = "/findByEmail/{email}", produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "Applicant")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Une liste des ..") })
    public ResponseEntity<Optional<ApplicantDto>> findApplicantByEmail(@PathVariable("email") String email) {
        return ResponseEntity.ok(service.findApplicantByEmail(email));
    }

    @GetMapping(value = "/getFiles/{applicant_id}", produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "List<Applicant>")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Une liste des ..") })
    public ResponseEntity<List<FileDto>> findAllFilesByApplicantId(@PathVariable("applicant_id") Long applicant_id) {
        // The service already returns FileDto objects, so no conversion happens here, unlike add
        // and update.
        return ResponseEntity.ok(service.findAllFilesByApplicantId(applicant_id));
    }

    @PutMapping(value = "/update", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "Update ..", notes = "Cette méthode permet de..", response = Applicant.class)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "créé/modifié") })
    public ResponseEntity<ApplicantDto> update(@RequestBody Applicant obj, @RequestParam(required = false) Long procurement_id) {
        // Same shape as add: optional procurement_id, and the result is converted by
        // ApplicantDto.fromEntity before it is returned with 200.
        return ResponseEntity.status(HttpStatus.OK).body(ApplicantDto.fromEntity(service.update(obj, procurement_id)));
    }

    @DeleteMapping("/delete/{id}")
    @ApiOperation(value = "Suppression d'un..", notes = "Cette méthode permet de supprimer..")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Supprimé") })
    ResponseEntity delete(@PathVariable("id") Long id) {
        // Answers 200 with an empty body only after service.delete returns; an exception it throws
        // propagates to Spring's error handling instead.
        service.delete(id);
        return ResponseEntity.ok().build();
    }

    @PostMapping(value = "/validateEmail", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Boolean> validateEmail(@RequestBody ValidateEmail obj) {
        // Only the email field of the ValidateEmail body is read and passed to existsByEmail, and
        // the boolean result is the whole response body.
        return ResponseEntity.ok(service.existsByEmail(obj.getEmail()));
    }

    @PutMapping(value = "/changeStatus", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "Update ..", notes = "Cette méthode permet de..", response = Applicant.class)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "créé/modifié"),
            @ApiResponse(code = 400, message = "Non valide") })
    public ResponseEntity<Applicant> changeStatus(@RequestBody Applicant obj) {
        // Unlike add and update, the entity returned by the service is sent without DTO
        // conversion, so every field it serialises reaches the client.
        return ResponseEntity.ok(service.changeStatus(obj));
    }
}
