/*
 * Exposes user endpoints under /api/users: an add-if-absent call, a full listing and a lookup by
 * email. Each handler forwards to UserService and wraps its result in a 200 response. The add and
 * lookup endpoints exchange UserDto, while the listing returns User entities as the service gives
 * them.
 */
package org.quaviza.pm.controller;

import com.fasterxml.jackson.core.JsonProcessingException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;

import org.quaviza.pm.dto.UserDto;
import org.quaviza.pm.model.user.User;
import org.quaviza.pm.service.UserService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api("/api/users")
@RestController
@RequestMapping("/api/users")
public class UserController {
    private static final Logger log = LoggerFactory.getLogger(UserController.class);
    private UserService userService;

    @Autowired
    public UserController(UserService userService) {
        this.userService = userService;
    }

    @PostMapping(value = "/addIfNotExists", consumes = {"application/json"}, produces = "application/json")
    @ApiOperation(value = "Add ..", notes = "Cette méthode permet de..", response = User.class)
    @ApiResponses({
            @ApiResponse(code = 200, message = "créé/modifié"),
            @ApiResponse(code = 400, message = "Non valide")})
    public ResponseEntity<UserDto> addIfNotExists(@RequestBody UserDto userDto) {
        return ResponseEntity.ok(userService.addUser(userDto));
    }

    @GetMapping(value = "/all", produces = "application/json")
    @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "List<User>")
    @ApiResponses({@ApiResponse(code = 200, message = "Une liste des ..")})
    public ResponseEntity<List<User>> findAll() {
        return ResponseEntity.ok(userService.findAllUsers());
    }

    @GetMapping(value = "/findByEmail", produces = "application/json")
    public ResponseEntity<UserDto>  findByEmail(String user,Boolean create_if_not_exists) throws JsonProcessingException {
        return  ResponseEntity.ok(userService.findByEmail(user,create_if_not_exists));
    }


}
