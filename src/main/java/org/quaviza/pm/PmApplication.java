/*
 * Boots the Spring application and registers a startup runner that logs the current instant once
 * the context is ready.
 */
package org.quaviza.pm;

import java.time.Instant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

@SpringBootApplication
public class PmApplication {
	private static final Logger log = LoggerFactory.getLogger(PmApplication.class);

	public static void main(String[] args) {
		SpringApplication.run(PmApplication.class, args);
	}

	/**
	 * Spring calls every CommandLineRunner bean after the context starts; this one ignores the
	 * command-line arguments it receives as res.
	 */
	@Bean
	public CommandLineRunner testsave() {
		return res ->
		{
			Instant d = Instant.now();
            log.info("ffgggg"+  d);
		};
	}
}
