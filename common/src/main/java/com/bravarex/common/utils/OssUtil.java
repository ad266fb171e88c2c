/*
 * Object storage over the Aliyun OSS SDK and OssProperties: uploads into the simple bucket, signed
 * POST policies for direct uploads from a browser, and downloads written to the current response.
 * Object URLs are path-style, <endPoint>/<bucket>/<key>.
 */
package com.bravarex.common.utils;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.IdUtil;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.common.utils.BinaryUtil;
import com.aliyun.oss.model.MatchMode;
import com.aliyun.oss.model.OSSObject;
import com.aliyun.oss.model.PolicyConditions;
import com.bravarex.common.properties.OssProperties;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

/**
 * The single OSS client is built in init and shut down in destroy, and every other method uses it,
 * so none of them may run before init or after destroy.
 */
@Component
public class OssUtil {

    /**
     * Thirty seconds in milliseconds; policy reports the resulting expiry to callers in whole
     * epoch seconds.
     */
    private static final long POLICY_EXPIRE_MILLIS = 30 * 1000L;
    /**
     * Upper bound of the allowed content length: 1024 × 1024 × 1024 = 1,073,741,824 bytes.
     */
    private static final long MAX_UPLOAD_BYTES = 1024L * 1024 * 1024;

    @Resource
    private OssProperties ossProperties;

    private OSS ossClient;

    @PostConstruct
    public void init() {
        ossClient = new OSSClientBuilder().build(ossProperties.getEndPoint(), ossProperties.getAppKey(), ossProperties.getAppSecret());
    }

    @PreDestroy
    public void destroy() {
        ossClient.shutdown();
    }

    /** Puts the file into the simple bucket under a new key and answers its URL. */
    public String putSimpleObject(MultipartFile file) throws IOException {
        // Hutool takes the text after the last dot, so "work.txt" gives "txt"; a name without a
        // dot gives a blank extension and the key gets no suffix.
        String ext = FileUtil.extName(file.getOriginalFilename());
        // Keys group uploads into yyyy/MM/dd/ folders, followed by a dashless 32-character UUID,
        // so two uploads of the same file never share a key.
        String key = DateUtil.format(new Date(), "yyyy/MM/dd/") + IdUtil.fastSimpleUUID() + (StringUtils.isBlank(ext) ? "" : "." + ext);
        // try-with-resources closes the upload stream even when putObject throws.
        try (InputStream in = file.getInputStream()) {
            ossClient.putObject(ossProperties.getSimpleBucket(), key, in);
        }
        // The answer is the path-style URL that downloadFile later splits back into bucket and
        // key.
        return bucketUrl(ossProperties.getSimpleBucket()) + "/" + key;
    }

    /** A signed policy for uploading into the simple bucket, under today's folder, for 30 seconds. */
    public Map<String, String> policy() {
        long expire = System.currentTimeMillis() + POLICY_EXPIRE_MILLIS;
        String dir = DateUtil.format(new Date(), "yyyy/MM/dd/");
        PolicyConditions conditions = new PolicyConditions();
        conditions.addConditionItem(PolicyConditions.COND_CONTENT_LENGTH_RANGE, 0, MAX_UPLOAD_BYTES);
        // Browser uploads may only use keys under today's folder, which is the same layout that
        // putSimpleObject uses.
        conditions.addConditionItem(MatchMode.StartWith, PolicyConditions.COND_KEY, dir);
        // The base64 text and the signature below are both computed from this one policy document,
        // so they always describe the same conditions.
        String postPolicy = ossClient.generatePostPolicy(new Date(expire), conditions);

        Map<String, String> policy = new HashMap<>();
        policy.put("accessid", ossProperties.getAppKey());
        policy.put("policy", BinaryUtil.toBase64String(postPolicy.getBytes(StandardCharsets.UTF_8)));
        policy.put("signature", ossClient.calculatePostSignature(postPolicy));
        policy.put("dir", dir);
        policy.put("host", bucketUrl(ossProperties.getSimpleBucket()));
        // Integer division drops the milliseconds, so 1700000000999 ms is reported as 1700000000.
        policy.put("expire", String.valueOf(expire / 1000));
        return policy;
    }

    /** Writes the object that url names to the current response, as an attachment named fileName. */
    public void downloadFile(String url, String fileName) {
        // For a path "/bucket/a/b.txt", dropping the leading slash gives "bucket/a/b.txt"; the
        // first slash then splits it into bucket "bucket" and key "a/b.txt". A path with no second
        // slash makes substring(0, -1) throw.
        String path = URI.create(url).getPath().substring(1);
        int slash = path.indexOf('/');
        // Needs a request bound to the current thread; otherwise currentRequestAttributes throws
        // IllegalStateException.
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
        try (OSSObject object = ossClient.getObject(path.substring(0, slash), path.substring(slash + 1));
             InputStream in = object.getObjectContent()) {
            response.setContentType("application/octet-stream");
            // The name is URL-encoded as UTF-8, so non-ASCII characters become %XX sequences and
            // spaces become "+".
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, StandardCharsets.UTF_8));
            // Headers are set before any body bytes are copied, because once the response is
            // committed they can no longer change.
            IoUtil.copy(in, response.getOutputStream());
        } catch (IOException e) {
            // Failures while reading the object or writing the response, including closing either
            // stream, surface as UncheckedIOException.
            throw new UncheckedIOException(e);
        }
    }

    private String bucketUrl(String bucket) {
        // Strips one trailing slash from the endpoint so the bucket never follows a double slash.
        return StringUtils.removeEnd(ossProperties.getEndPoint(), "/") + "/" + bucket;
    }
}
