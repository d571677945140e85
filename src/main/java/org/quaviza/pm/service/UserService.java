/*
 * Creates users after validation, lists all stored users and turns JSON text into a UserDto.
 * addUser builds a UserValidator over the repository on each call. If the validator returns any
 * errors, it throws InvalidEntityException carrying the map of error lists, so only DTOs without
 * errors are saved.
 */
package org.quaviza.pm.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.quaviza.pm.dto.UserDto;
import org.quaviza.pm.exception.ErrorCodes;
import org.quaviza.pm.exception.InvalidEntityException;
import org.quaviza.pm.model.user.User;
import org.quaviza.pm.repository.UserRepository;
import org.quaviza.pm.validator.UserValidator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserService {
    private static final Logger log = LoggerFactory.getLogger(UserService.class);
    private UserRepository userRepository;

    @Autowired
    public UserService(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    /**
     * A non-empty error map stops the call before logging or saving.
     */
    public UserDto addUser(UserDto userDto) {
        UserValidator userValidator = new UserValidator(userRepository);
        Map<String, List<String>> errors = userValidator.validate(userDto);
        if (!errors.isEmpty()) {
            throw new InvalidEntityException("Invalid", ErrorCodes.USER_NOT_VALID, errors);
        }
        log.info("BVDDDDDDDDDDDDEEEE===" + userDto.toString());
        return UserDto.fromEntity(userRepository.save(UserDto.toEntity(userDto)));
    }

    public List<User> findAllUsers() {
        return userRepository.findAll();
    }

    /**
     * Parses the user argument as JSON into a User with a new ObjectMapper and converts it
     * straight to a DTO without querying the repository. Malformed JSON, or properties that User
     * lacks under ObjectMapper's default settings, raise JsonProcessingException.
     */
    public UserDto findByEmail(String user, Boolean create_if_not_exists) throws JsonProcessingException {
        User userc = new ObjectMapper().readValue(user, User.class);
        log.info("Hellllllloooo" + user + "-----" + userc.getFirst_name());
        return UserDto.fromEntity(userc);
    }
}
