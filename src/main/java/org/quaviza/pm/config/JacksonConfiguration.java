package org.quaviza.pm.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class JacksonConfiguration {
}
