/*
 * Probes S3 with an access/secret key pair, first in the cn-north-1 region and then with the
 * client's default endpoint. It also checks whether a bucket's policy grants a fixed billing
 * principal the put, ACL-read and policy-read actions. Both methods treat a failing
 * getS3AccountOwner call as unusable credentials and report failure through the return value
 * instead of throwing.
 */
package com.bralelor.business.common.utils;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.policy.Action;
import com.amazonaws.auth.policy.Policy;
import com.amazonaws.auth.policy.Principal;
import com.amazonaws.auth.policy.Resource;
import com.amazonaws.auth.policy.Statement;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.s3.AmazonS3Client;

import java.util.Collection;
import java.util.List;

public class AmazonS3Utils {
    /**
     * 获取一个可用的 S3 Client，不可用就反回 null
     */
    public static AmazonS3Client getAvaiableS3Client(String accessKey, String secretKey) {
        // getS3AccountOwner is called only to test the connection and credentials, and its result
        // is discarded. If the cn-north-1 call fails, a second client without setRegion is tried,
        // and null comes back only when both calls fail.
        AmazonS3Client s3Client = null;
        try {
            s3Client = new AmazonS3Client(new BasicAWSCredentials(accessKey, secretKey));
            s3Client.setRegion(RegionUtils.getRegion("cn-north-1"));
            s3Client.getS3AccountOwner();
        } catch (Exception e) {
            try {
                s3Client = new AmazonS3Client(new BasicAWSCredentials(accessKey, secretKey));
                s3Client.getS3AccountOwner();
            } catch (Exception e1) {
                // 连不上 S3
                e1.printStackTrace();
                return null;
            }
        }

        return s3Client;
    }

    /**
     * 判断一个 S3 的 Bucket 是否可以用来做账单存储
     */
    public static boolean isValidBucket4Billing(String accessKey, String secretKey, String bucket) {
        // The partition and principal start with the China-region values. They switch to the
        // global ones only when the fallback client answers, so the resource ARN and the principal
        // always match the partition that responded.
        String p = "aws-cn";
        String regionId = "cn-north-1";
        String descPrincipal = "arn:awscn:iam::145026535362:root";
        AmazonS3Client s3Client = null;
        try {
            // 根据 AK 判断是否属于中国区-北京
            s3Client = new AmazonS3Client(new BasicAWSCredentials(accessKey, secretKey));
            s3Client.setRegion(RegionUtils.getRegion(regionId));
            s3Client.getS3AccountOwner(); // 取得一些信息
        } catch (Exception e) {
            try {
                // 尝试用国际版的
                s3Client = new AmazonS3Client(new BasicAWSCredentials(accessKey, secretKey));
                s3Client.getS3AccountOwner(); // 取得一些信息
                p = "aws";
                descPrincipal = "arn:aws:iam::386209384616:root";
            } catch (Exception e2) {
                // 连不上 S3
                e2.printStackTrace();
                return false;
            }
        }

        boolean allowGetAcl = false;
        boolean allowGetPolicy = false;
        boolean allowPut = false;
        // An access error or a policy text that cannot be parsed ends in the catch below and
        // returns false.
        try {
            // 先根据填入的 bucket 名称，在指定的账号原有的权限中去找有没有指定的权限在里面
            String descArn = "arn:" + p + ":s3:::" + bucket;
            // 获取 bucket 的 policy
            String policy = s3Client.getBucketPolicy(bucket).getPolicyText();
            // 找到所有的 statements
            Policy p1 = Policy.fromJson(policy);
            Collection<Statement> statements = p1.getStatements();
            for (Statement s : statements) {
                List<Resource> resources = s.getResources();
                for (Resource res : resources) {
                    String arn = res.getId();
                    // 如果 Resource 的 arn 匹配了，那么可以进入下一步
                    if (descArn.equals(arn) || (descArn + "/*").equals(arn)) {
                        Statement.Effect effect = s.getEffect();
                        // Only Allow statements are read, so Deny statements do not clear flags
                        // set by other statements.
                        if (effect.compareTo(Statement.Effect.Allow) == 0) {
                            List<Principal> principals = s.getPrincipals();
                            for (Principal principal : principals) {
                                // The principal must have provider "AWS" and exactly the expected
                                // root ARN; a "*" principal does not qualify.
                                if ("AWS".equals(principal.getProvider()) && descPrincipal.equals(principal.getId())) {
                                    List<Action> actions = s.getActions();
                                    for (Action action : actions) {
                                        String act = action.getActionName();
                                        if("s3:PutObject".equals(act)) {
                                            allowPut = true;
                                        } else if ("s3:GetBucketAcl".equals(act)) {
                                            allowGetAcl = true;
                                        } else if ("s3:GetBucketPolicy".equals(act)) {
                                            allowGetPolicy = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            /////////////////////////////////////////////////
            // 分析
            ////////////////////////////////////////////////
            if (!allowGetAcl || !allowGetPolicy || !allowPut) {
                // All three actions are required; any one missing rejects the bucket.
                return false;
            }
            // 到这里说明有权限
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
