/*
 * Serves REST endpoints for procurements and their candidate links: create, update, delete, a
 * filtered paged listing, lookup by an id list, and adding or removing candidates. Every handler
 * delegates to ProcurementService; create, update and listing convert returned entities with
 * ProcurementDto.fromEntity, while the id lookup and candidate adding return whatever the service
 * builds. The controller keeps no state of its own besides the injected service. Create and update
 * both take the Procurement entity as JSON.
 */
package org.quaviza.pm.controller;

import com.fasterxml.jackson.core.JsonProcessingException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.quaviza.pm.dto.ProcurementCandidateDto;
import org.quaviza.pm.dto.ProcurementDto;
import org.quaviza.pm.model.AppProDto;
import org.quaviza.pm.model.Procurement;
import org.quaviza.pm.service.ProcurementService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.http.HttpStatus;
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

@Api("api/procurements")
@RestController
@RequestMapping("api/procurements")
public class ProcurementController {
  private static final Logger log = LoggerFactory.getLogger(ProcurementController.class);
  private ProcurementService service;

  @Autowired
  public ProcurementController(ProcurementService service) {
    this.service = service;
  }

  @PostMapping(value = "/add", consumes = {"application/json"}, produces = "application/json")
  @ApiOperation(value = "Add ..", notes = "Cette méthode permet de..", response = Procurement.class)
  @ApiResponses({
      @ApiResponse(code = 200, message = "créé/modifié"),
      @ApiResponse(code = 400, message = "Non valide")})
  public ResponseEntity<ProcurementDto> add(@RequestBody Procurement obj) {
    return ResponseEntity.ok(ProcurementDto.fromEntity(service.save(obj)));
  }

  @PostMapping(value = "/addCandidates", consumes = {"application/json"}, produces = "application/json")
  @ApiOperation(value = "Add ..", notes = "Cette méthode permet de..", response = Procurement.class)
  @ApiResponses({
      @ApiResponse(code = 200, message = "créé/modifié"),
      @ApiResponse(code = 400, message = "Non valide")})
  public ResponseEntity<List<Long>> addCandidates(@RequestBody AppProDto obj) {
    return ResponseEntity.ok(service.addCandidates(obj));
  }

  @GetMapping(value = "/all", produces = "application/json")
  @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "List<ProcurementDto>")
  @ApiResponses({@ApiResponse(code = 200, message = "Une liste des ..")})
  public ResponseEntity<Map<String, Object>> findAll(@RequestParam(required = false) String search,
                                                     @RequestParam(defaultValue = "0") int page,
                                                     @RequestParam(defaultValue = "5") int size,
                                                     @RequestParam(required = false) Boolean dateRange,
                                                     @RequestParam(required = false) Date bdate,
                                                     @RequestParam(required = false) Date edate
  ) throws JsonProcessingException {

    // Same response shape as the category listing: the page's items under procurements plus
    // currentPage, totalItems and totalPages; with 7 matches and size 5, the second page has
    // number 1 and holds 2 items.
    Page<Procurement> pageProcurements = service.findAll(search, page, size, dateRange, bdate, edate);
    Map<String, Object> response = new HashMap<>();
    response.put("procurements", pageProcurements.getContent().stream().map(ProcurementDto::fromEntity).collect(Collectors.toList()));
    response.put("currentPage", pageProcurements.getNumber());
    response.put("totalItems", pageProcurements.getTotalElements());
    response.put("totalPages", pageProcurements.getTotalPages());
    return new ResponseEntity<>(
        response, HttpStatus.OK);
  }

  @GetMapping(value = "/allByIds", produces = "application/json")
  @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "List<ProcurementDto>")
  @ApiResponses({@ApiResponse(code = 200, message = "Une liste des ..")})
  public ResponseEntity<List<ProcurementCandidateDto>> findAllIds(@RequestParam Collection<Long> pro_ids) {
    return ResponseEntity.ok(service.findAllByIds(pro_ids));
  }

  @PutMapping(value = "/update", consumes = {"application/json"}, produces = "application/json")
  @ApiOperation(value = "Update ..", notes = "Cette méthode permet de..", response = ProcurementDto.class)
  @ApiResponses({
      @ApiResponse(code = 200, message = "créé/modifié"),
      @ApiResponse(code = 400, message = "Non valide")})
  public ResponseEntity<ProcurementDto> update(@RequestBody Procurement obj) throws Exception {
    return ResponseEntity.ok(ProcurementDto.fromEntity(service.update(obj)));
  }

  @DeleteMapping("/delete/{id}")
  @ApiOperation(value = "Suppression d\'un..", notes = "Cette méthode permet de supprimer..")
  @ApiResponses({@ApiResponse(code = 200, message = "Supprimé")})
  ResponseEntity delete(@PathVariable("id") Long id) {
    service.delete(id);
    return ResponseEntity.ok().build();
  }

  @DeleteMapping("/deleteCandidates/{procurement_id}/{candidate_id}")
  public ResponseEntity<Long> deleteCandidates(@PathVariable(value = "procurement_id")
                                                 Long procurement_id,
                                               @PathVariable(value = "candidate_id")
                                                 Long candidate_id) {
    service.deleteCandidates(procurement_id, candidate_id);
    return ResponseEntity.ok().build();
  }

  @GetMapping
  public String getTest() {
    return "Helloo";
  }

}
