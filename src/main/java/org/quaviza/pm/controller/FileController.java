/*
 * Exposes file upload and deletion under api/files and hands each request straight to FileService.
 * It returns what the service gives back, as JSON. The controller keeps no state besides the
 * injected service. How a file is stored, and what the category and notify flags do, is decided by
 * the service.
 */
package org.quaviza.pm.controller;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.quaviza.pm.dto.FileDto;
import org.quaviza.pm.service.FileService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Api("api/files")
@RestController
@RequestMapping("api/files")
public class FileController {
    private static final Logger log = LoggerFactory.getLogger(FileController.class);
    private FileService service;

    @Autowired
    public FileController(FileService service) {
        this.service = service;
    }

    @PostMapping(value = "/upload", consumes = MediaType.MULTIPART_FORM_DATA_VALUE, produces = "application/json")
    @ApiOperation(value = "Upload ..", notes = "Cette méthode permet de..", response = FileDto.class)
    @ApiResponses({
            @ApiResponse(code = 200, message = "créé/modifié"),
            @ApiResponse(code = 400, message = "Non valide")})
    public ResponseEntity<FileDto> upload(@RequestParam("file") MultipartFile file,
                                          @RequestParam(defaultValue = "0") Long file_category,
                                          @RequestParam(defaultValue = "false") Boolean to_notify) {
        return ResponseEntity.ok(service.storeFile(file, file_category, to_notify));
    }

    @DeleteMapping("/delete/{id}")
    @ApiOperation(value = "Suppression d\'un..", notes = "Cette méthode permet de supprimer..")
    @ApiResponses({@ApiResponse(code = 200, message = "Supprimé")})
    ResponseEntity delete(@PathVariable("id") Long id) {
        service.delete(id);
        return ResponseEntity.ok().build();
    }
}
