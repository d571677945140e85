/*
 * Stores uploaded files on disk under a configured directory and records each one as a File entity
 * with its category and notification flags. storeFile writes the bytes under a unique name and
 * saves the row, while loadFileAsResource and delete map a recorded path back to a file inside
 * that directory. Every disk path goes through resolveInStorage, which refuses names that would
 * leave the storage directory.
 */
package org.quaviza.pm.service;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Optional;
import java.util.UUID;

import org.quaviza.pm.dto.FileDto;
import org.quaviza.pm.model.File;
import org.quaviza.pm.model.FileCategory;
import org.quaviza.pm.repository.FileCategoryRepository;
import org.quaviza.pm.repository.FileRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class FileService {

	private static final Logger log = LoggerFactory.getLogger(FileService.class);

	private FileRepository repository;
	private final FileCategoryRepository fileCatRepository;
	/**
	 * Absolute, normalized storage directory that resolveInStorage checks every target against;
	 * uploadDir keeps the raw configured text for recorded paths.
	 */
	private final Path fileStorageLocation;
	private String uploadDir;

	@Autowired
	public FileService(@Value("${file.upload-dir}") String uploadDir, FileRepository repository, FileCategoryRepository fileCatRepository) {
		this.repository = repository;
		this.fileCatRepository = fileCatRepository;
		this.uploadDir = uploadDir;
		this.fileStorageLocation = Paths.get(uploadDir).toAbsolutePath().normalize();
		try {
			// Creating the directory at construction means a bad location fails bean creation
			// instead of the first upload.
			Files.createDirectories(this.fileStorageLocation);
		} catch (Exception ex) {
			throw new RuntimeException("Could not create the directory where the uploaded files will be stored.", ex);
		}
	}
	public FileDto storeFile(MultipartFile file, Long file_category, Boolean to_notify) {
		String fileName = StringUtils.cleanPath(file.getOriginalFilename());
		try {
			if(fileName.contains("..")) {
				throw new RuntimeException("Sorry! Filename contains invalid path sequence " + fileName);
			}
			// Copy file to the target location, under a name of its own so that no stored file is replaced
			String storedName = UUID.randomUUID() + "_" + fileName;
			Path targetLocation = resolveInStorage(storedName);
			Files.copy(file.getInputStream(), targetLocation, StandardCopyOption.REPLACE_EXISTING);
			// Construct file object
			File file_s = new File();
			file_s.setNamep(file.getOriginalFilename());
			// The UUID prefix keeps equal names apart: with uploadDir "uploads", "report.pdf" is
			// recorded as "uploads/<uuid>_report.pdf", while namep keeps "report.pdf".
			file_s.setPath(uploadDir + "/" + storedName);
			file_s.setSize(file.getSize());
			file_s.setFormat(StringUtils.getFilenameExtension(file.getOriginalFilename()));
			file_s.setMime_type(file.getContentType());
			// Category 0 selects the shared default category and creates it on first use; any
			// other id must exist, or Optional.get throws NoSuchElementException.
			if (file_category == 0) {
				// No 'file_category' given - choose default
				Optional<FileCategory> fc = fileCatRepository.findByNamep("Fichiers partagés");
				if (fc.isPresent()) {
					file_s.setCategory(fc.get());
				} else {
					FileCategory nfc = fileCatRepository.save(new FileCategory("Fichiers partagés", ""));
					file_s.setCategory(nfc);
				}
			} else {
				file_s.setCategory(fileCatRepository.findById(file_category).get());
			}
			file_s.setTo_notify(to_notify);
			file_s.setNotified(false);
			// Return file object
			return FileDto.fromEntity(repository.save(file_s));
		} catch (IOException ex) {
			throw new RuntimeException("Could not store file " + fileName + ". Please try again!", ex);
		}
	}

	public Path loadFileAsResource(String fileName) {
		// Only the last name segment is kept, so "uploads/x_report.pdf" and "../x_report.pdf" both
		// resolve to x_report.pdf inside the storage directory.
		return resolveInStorage(Paths.get(fileName).getFileName().toString());
	}

	private Path resolveInStorage(String fileName) {
		// normalize removes ".." segments before the startsWith check, so a name like "../other"
		// lands outside and is rejected.
		Path target = this.fileStorageLocation.resolve(fileName).normalize();
		if (!target.startsWith(this.fileStorageLocation)) {
			throw new RuntimeException("Filename is outside the storage directory " + fileName);
		}
		return target;
	}

	public void delete(Long id) {
		// orElseThrow with no argument throws NoSuchElementException for an unknown id, before the
		// disk is touched.
		File file = repository.findById(id).orElseThrow();
		try {
			// The disk file is removed first; if that throws, the row is kept and the error is
			// wrapped with the file's display name.
			Files.deleteIfExists(loadFileAsResource(file.getPath()));
			repository.deleteById(id);
		} catch (Exception ex) {
			throw new RuntimeException("Could not delete file " + file.getNamep() + ". Please try again!", ex);
		}
	}
}
